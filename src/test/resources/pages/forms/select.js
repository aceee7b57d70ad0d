var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column', padding: '10px'}});
b.set('v', {parent: 'b'});
b.create('s', 'select', {items: ['tea', 'coffee', 'milk'], selectionIndex: 1, color: '#336699', borderColor: 'notacolor', style: {width: '150px', height: '40px'}});
b.set('s', {parent: 'v'});
b.listen('s', 'change', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
