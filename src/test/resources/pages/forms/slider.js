var b = __avmBridge;
b.create('b', 'body', {});
b.create('f', 'form', {style: {flexDirection: 'column', padding: '10px'}});
b.set('f', {parent: 'b'});
b.create('s', 'slider', {name: 'speed', min: 20, max: 120, step: 5, value: 50, activeColor: '#00ff00', 'block-color': 'nocolor', style: {width: '200px'}});
b.set('s', {parent: 'f'});
b.create('t', 'slider', {name: 'level', max: 10, min: 2, value: 4, backgroundColor: '#cccccc'});
b.set('t', {parent: 'f'});
b.set('t', {blockSize: 20, blockColor: '#0000ff'});
b.create('p', 'progress', {percent: 30, activeColor: '#ff0000', backgroundColor: 'bad', active: true});
b.set('p', {parent: 'f'});
b.create('ok', 'button', {type: 'submit', text: 'Send', style: {width: '80px', height: '30px'}});
b.set('ok', {parent: 'f'});
b.listen('f', 'submit', true);
b.listen('s', 'change', true);
b.listen('s', 'changing', true);
b.listen('t', 'change', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
