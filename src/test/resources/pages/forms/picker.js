var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column', padding: '10px'}});
b.set('v', {parent: 'b'});
b.create('p', 'picker', {mode: 'date', range: ['red', 'green', 'blue'], value: 2, style: {height: '40px'}});
b.set('p', {parent: 'v'});
b.create('pt', 'text', {text: 'Colour'});
b.set('pt', {parent: 'p'});
b.create('m', 'picker', {mode: 'multiSelector', range: [['a', 'b'], ['1', '2', '3']], value: [1, 2, 0], style: {height: '40px'}});
b.set('m', {parent: 'v'});
b.create('mt', 'text', {text: 'Pair'});
b.set('mt', {parent: 'm'});
['change', 'columnchange', 'cancel'].forEach(function (e) { b.listen('p', e, true); b.listen('m', e, true); });
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
