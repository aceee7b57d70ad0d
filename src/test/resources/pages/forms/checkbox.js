var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column', padding: '10px'}});
b.set('v', {parent: 'b'});
b.create('g', 'checkbox-group', {style: {flexDirection: 'row'}});
b.set('g', {parent: 'v'});
b.create('c1', 'checkbox', {value: 'apple', checked: true, text: 'Apple', style: {width: '60px'}});
b.set('c1', {parent: 'g'});
b.create('c2', 'checkbox', {value: 'pear', text: 'Pear', color: '#ff0000', style: {width: '60px'}});
b.set('c2', {parent: 'g'});
b.create('c3', 'checkbox', {value: 'plum', text: 'Plum', color: 'notacolor', style: {width: '60px'}});
b.set('c3', {parent: 'g'});
b.create('agree', 'checkbox', {text: 'I agree', style: {width: '100px', height: '30px'}});
b.set('agree', {parent: 'v'});
b.listen('g', 'change', true);
b.listen('agree', 'change', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
console.log('checked', b.get('c1', 'checked'), b.get('c2', 'checked'), b.get('agree', 'checked'));
