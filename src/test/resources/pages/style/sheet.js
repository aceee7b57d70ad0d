// A style sheet: class and id selectors, a selector given twice (merged), comments, @font-face.
var b = __avmBridge;
b.create('sheet', 'style', {textContent:
    '/* the page */ .page { flex-direction: column; padding: 10px; }\n' +
    '.card { height: 40px; margin: 5px 20px; /* inner */ }\n' +
    '.card { width: 100px; }\n' +
    '#first { height: 60px; }\n' +
    '@font-face { font-family: "Brand"; src: url("brand.ttf"); }\n'});
b.create('body', 'body', {});
b.create('page', 'view', {class: 'page'});
b.set('page', {parent: 'body'});
b.create('one', 'view', {class: 'card', id: 'first'});
b.set('one', {parent: 'page'});
b.create('two', 'view', {class: 'card'});
b.set('two', {parent: 'page'});
b.create('three', 'view', {class: 'missing'});
b.set('three', {parent: 'page'});
