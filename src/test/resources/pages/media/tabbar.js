var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column', justifyContent: 'flex-end', height: '400px'}});
b.set('page', {parent: 'b'});
b.create('bar', 'tab-bar', {style: {flexDirection: 'row', height: '50px', borderTopWidth: '1px', backgroundColor: 'notacolour'}});
b.set('bar', {parent: 'page'});
['Home', 'Cart', 'Me'].forEach(function (label, i) {
    b.create('tab' + i, 'view', {style: {flexGrow: 1, flexBasis: 0, alignItems: 'center', justifyContent: 'center'}});
    b.set('tab' + i, {parent: 'bar', index: i});
    b.create('label' + i, 'text', {text: label});
    b.set('label' + i, {parent: 'tab' + i});
    b.listen('tab' + i, 'click', true);
});
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
