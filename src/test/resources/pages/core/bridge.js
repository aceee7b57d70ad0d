// Job 2: create, set (attributes, style, class with a style sheet, parent), get, call, destroy; an unknown type.
var b = __avmBridge;
b.create('body', 'body', {});
b.create('sheet', 'style', {textContent: '.box { width: 100px; height: 30px; } .wide { width: 200px; }'});
b.create('root', 'view', {style: {flexDirection: 'column'}});
b.set('root', {parent: 'body'});
b.create('a', 'view', {class: 'box'});
b.set('a', {parent: 'root'});
b.create('b', 'view', {class: 'box wide', style: 'height: 20px'});
b.set('b', {parent: 'root'});
b.create('t', 'text', {text: 5});
console.log('number text', b.get('t', 'text'));
b.set('t', {parent: 'root', index: 0});
b.set('t', {text: 'second'});
console.log('get text', b.get('t', 'text'));
b.create('gone', 'text', {text: 'gone'});
b.set('gone', {parent: 'root'});
b.destroy('gone');
b.create('x', 'no-such-type', {});
console.log('after unknown type');
b.create('scroll', 'scroll-view', {style: {height: '50px'}});
b.set('scroll', {parent: 'root'});
b.create('tall', 'view', {style: {height: '200px'}});
b.set('tall', {parent: 'scroll'});
b.set('nobody', {text: 'x'});
// after layout (the start's step): the scroll-view's call
function scrollDown() { console.log('call', b.call('scroll', 'scrollTo', {y: 30, animated: false})); }
