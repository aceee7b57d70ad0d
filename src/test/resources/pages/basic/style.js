// style: a sheet with class and id selectors applied to views; ul and li
var b = __avmBridge;
// a harmless mistake: a font face whose src is not a url(), and a class the sheet does not have
b.create('sheet', 'style', {textContent: '@font-face { font-family: plain; src: a.ttf; } ' +
    '.row { flex-direction: row; padding: 5px; } .box { width: 50px; height: 30px; margin-right: 5px; background-color: #00ff00; } ' +
    '#big { width: 100px; } .wide { width: 120px; } .item { height: 30px; padding-left: 20px; }'});
b.create('body', 'body', {});
b.create('page', 'view', {});
b.set('page', {parent: 'body'});
b.create('row', 'view', {'class': 'row'});
b.set('row', {parent: 'page'});
b.create('a', 'view', {'class': 'box'});
b.set('a', {parent: 'row'});
b.create('b', 'view', {'class': 'box', id: 'big'});
b.set('b', {parent: 'row'});
b.create('c', 'view', {'class': 'box missing'});
b.set('c', {parent: 'row'});
// a class given later changes the size
b.set('a', {'class': 'box wide'});

b.create('list', 'ul', {});
b.set('list', {parent: 'page'});
['one', 'two', 'three'].forEach(function (t, i) {
    b.create('li' + i, 'li', {'class': 'item'});
    b.set('li' + i, {parent: 'list'});
    b.create('t' + i, 'text', {text: t});
    b.set('t' + i, {parent: 'li' + i});
});
b.listen('li1', 'click', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
