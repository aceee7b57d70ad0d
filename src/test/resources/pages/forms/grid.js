var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column'}});
b.set('v', {parent: 'b'});
b.create('gv', 'grid-view', {'column-count': 3, 'vertical-spacing': 10, 'horizontal-spacing': 10, 'stretch-mode': 'sideways', style: {height: '200px'}});
b.set('gv', {parent: 'v'});
b.create('c', 'cell', {});
b.set('c', {parent: 'gv', elements: {type: 'cell', id: 'c', attributes: {style: {height: '40px'}},
  children: [{type: 'text', id: 'cn', attributes: {text: '$bind.n'}}]}});
b.create('hl', 'list-view', {'scroll-x': true, style: {height: '50px'}});
b.set('hl', {parent: 'v'});
b.create('hc', 'cell', {});
b.set('hc', {parent: 'hl', elements: {type: 'cell', id: 'hc', attributes: {style: {width: '90px'}},
  children: [{type: 'text', id: 'hn', attributes: {text: '$bind.n'}}]}});
var cells = [], tags = [];
for (var i = 0; i < 18; i++) cells.push({n: 'G' + i});
for (var j = 0; j < 6; j++) tags.push({n: 'T' + j});
b.call('gv', 'load', {data: cells});
b.call('hl', 'load', {data: tags});
['scroll', 'scrolltolower', 'itemclick'].forEach(function (e) { b.listen('gv', e, true); b.listen('hl', e, true); });
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
console.log('columns', b.get('gv', 'column-count'));
