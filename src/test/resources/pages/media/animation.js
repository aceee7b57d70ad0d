var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('box', 'view', {style: {width: '100px', height: '50px', backgroundColor: '#3366ff'}});
b.set('box', {parent: 'page'});
b.create('a', 'animation', {target: 'box', duration: 400, easing: 'bounce', properties: {opacity: 0.5, transform: {translateX: 60, translateY: 20}}});
b.listen('a', 'completed', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
