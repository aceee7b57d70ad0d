var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('c', 'camera', {style: {width: '200px', height: '150px'}, 'device-position': 'front', flash: 'on', mode: 'panorama'});
['initdone', 'stop', 'error'].forEach(function (e) { b.listen('c', e, true); });
b.set('c', {parent: 'page'});
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
