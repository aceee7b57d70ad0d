// button (type submit and reset) inside a form; form collects its fields' values on submit
var b = __avmBridge;
b.create('body', 'body', {});
b.create('form', 'form', {style: {flexDirection: 'column', padding: '10px'}});
b.set('form', {parent: 'body'});
b.create('user', 'input', {name: 'user', value: 'ann', style: {width: '200px', height: '40px'}});
b.set('user', {parent: 'form'});
b.create('note', 'textarea', {name: 'note', value: 'hello'});
b.set('note', {parent: 'form'});
b.create('row', 'view', {style: {flexDirection: 'row', justifyContent: 'space-around', marginTop: '10px'}});
b.set('row', {parent: 'form'});
b.create('ok', 'button', {type: 'submit', text: 'Send'});
b.set('ok', {parent: 'row'});
b.create('clear', 'button', {type: 'reset', text: 'Clear'});
b.set('clear', {parent: 'row'});
b.create('plain', 'button', {type: 'sideways', text: 'Plain', style: {color: '#ff0000', fontSize: '20px'}});
b.set('plain', {parent: 'row'});
b.create('size', 'radio-group', {name: 'size', style: {flexDirection: 'row'}});
b.set('size', {parent: 'form'});
b.create('small', 'radio', {value: 'small', text: 'S', checked: true, style: {width: '60px'}});
b.set('small', {parent: 'size'});
b.create('big', 'radio', {value: 'big', text: 'B', style: {width: '60px'}});
b.set('big', {parent: 'size'});
b.listen('form', 'submit', true);
b.listen('form', 'reset', true);
b.listen('ok', 'tap', true);
b.listen('plain', 'click', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
