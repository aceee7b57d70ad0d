var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('s', 'swiper', {style: {height: '100px'}, current: 1, interval: 1000, 'indicator-dots': true, 'indicator-active-color': 'nocolour'});
b.set('s', {parent: 'page'});
['red', 'green', 'blue'].forEach(function (c, i) {
    b.create('i' + i, 'swiper-item', {style: {backgroundColor: c}});
    b.set('i' + i, {parent: 's', index: i});
    b.create('t' + i, 'text', {text: 'Page ' + i});
    b.set('t' + i, {parent: 'i' + i});
});
b.listen('s', 'change', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
