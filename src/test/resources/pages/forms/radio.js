var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column', padding: '10px'}});
b.set('v', {parent: 'b'});
b.create('g', 'radio-group', {style: {flexDirection: 'row'}});
b.set('g', {parent: 'v'});
var sizes = ['S', 'M', 'L'];
for (var i = 0; i < sizes.length; i++) {
  b.create('r' + i, 'radio', {value: sizes[i].toLowerCase(), text: sizes[i], checked: i == 1, style: {width: '40px'}});
  b.set('r' + i, {parent: 'g'});
}
b.set('r2', {checked: 'maybe'});
b.listen('g', 'change', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
function state() { return [0, 1, 2].map(function (i) { return b.get('r' + i, 'checked'); }).join(' '); }
console.log('checked', state());
