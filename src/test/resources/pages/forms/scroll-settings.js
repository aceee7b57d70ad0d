var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column'}});
b.set('v', {parent: 'b'});
b.create('sv', 'scroll-view', {'scroll-y': true, upperThreshold: 0, lowerThreshold: 200, style: {height: '200px'}});
b.set('sv', {parent: 'v'});
b.create('half', 'text', {text: 'Half', style: {height: '50%'}});
b.set('half', {parent: 'sv'});
for (var i = 0; i < 8; i++) {
  b.create('row' + i, 'text', {text: 'Row ' + i, style: {height: '50px'}});
  b.set('row' + i, {parent: 'sv'});
}
b.create('hv', 'scroll-view', {'scroll-x': true, style: {height: '60px'}});
b.set('hv', {parent: 'v'});
b.create('wide', 'text', {text: 'Wide', style: {width: '50%'}});
b.set('wide', {parent: 'hv'});
for (var j = 0; j < 5; j++) {
  b.create('col' + j, 'text', {text: 'Col ' + j, style: {width: '100px'}});
  b.set('col' + j, {parent: 'hv'});
}
['nh', 'nv'].forEach(function (id) {
  b.create(id, 'scroll-view', {'scroll-enabled': false, style: {height: '100px'}});
  b.set(id, {parent: 'v'});
  b.set(id, {'scroll-x': true});
  for (var k = 0; k < 6; k++) {
    b.create(id + k, 'text', {text: id + ' ' + k, style: {width: '100px', height: '50px'}});
    b.set(id + k, {parent: id});
  }
});
['scroll', 'scrolltolower', 'scrolltoupper'].forEach(function (e) { b.listen('sv', e, true); b.listen('hv', e, true); });
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
