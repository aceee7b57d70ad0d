// input and textarea: value, placeholder, maxlength, autoHeight; input, focus, blur, linechange events
var b = __avmBridge;
b.create('body', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column', padding: '10px'}});
b.set('page', {parent: 'body'});
b.create('name', 'input', {placeholder: 'Your name', maxlength: 5, style: {width: '200px', height: '40px'}});
b.set('name', {parent: 'page'});
b.create('code', 'input', {value: '42', style: {width: '200px', height: '40px', color: 'blue'}});
b.set('code', {parent: 'page'});
b.create('note', 'textarea', {autoHeight: true, placeholder: 'A note', style: {width: '200px'}});
b.set('note', {parent: 'page'});
['name', 'code', 'note'].forEach(function (id) {
    ['input', 'change', 'focus', 'blur'].forEach(function (e) { b.listen(id, e, true); });
});
b.listen('note', 'linechange', true);
// input listened to twice, let go twice, then listened to again: one event a change
b.listen('code', 'input', true);
b.listen('code', 'input', false);
b.listen('code', 'input', false);
b.listen('code', 'input', true);
// a harmless mistake: a maxlength that is not a number
b.set('code', {maxlength: 'many'});
console.log('values', b.get('name', 'placeholder'), b.get('code', 'value'), b.get('note', 'placeholder'));
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
