var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('box', 'view', {style: {width: '100px', height: '100px'}});
b.set('box', {parent: 'page'});
b.create('g', 'gesture', {target: 'box', type: 'pinch'});
b.listen('g', 'swipe', true);
b.listen('box', 'touchstart', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
console.log('gesture', b.get('g', 'type'), b.call('g', 'start', {}));
