var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column'}});
b.set('v', {parent: 'b'});
b.create('sv', 'scroll-view', {'scroll-y': true, 'lower-threshold': 30, 'upper-threshold': 'abc', style: {height: '200px'}});
b.set('sv', {parent: 'v'});
for (var i = 0; i < 10; i++) {
  b.create('row' + i, 'text', {text: 'Row ' + i, style: {height: '50px'}});
  b.set('row' + i, {parent: 'sv'});
}
b.create('hv', 'scroll-view', {'scroll-x': true, style: {height: '60px'}});
b.set('hv', {parent: 'v'});
for (var j = 0; j < 5; j++) {
  b.create('col' + j, 'text', {text: 'Col ' + j, style: {width: '100px'}});
  b.set('col' + j, {parent: 'hv'});
}
['scroll', 'scrolltolower', 'scrolltoupper'].forEach(function (e) { b.listen('sv', e, true); b.listen('hv', e, true); });
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
