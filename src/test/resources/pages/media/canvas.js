var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('c', 'canvas', {style: {width: '200px', height: '120px', padding: '10px'}});
b.set('c', {parent: 'page'});
b.create('t', 'text', {text: 'on canvas'});
b.set('t', {parent: 'c'});
b.listen('c', 'click', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
console.log('draw', b.call('c', 'draw', {ops: [{type: 'fillRect', x: 0, y: 0, w: 10, h: 10}]}), b.call('c', 'erase', {}));
