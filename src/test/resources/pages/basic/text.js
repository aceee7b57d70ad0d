// text, span, p, h1-h6, label: text, font size/weight, colour, line height, max lines, text-align
var b = __avmBridge;
b.create('body', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column', alignItems: 'flex-start'}});
b.set('page', {parent: 'body'});
function add(id, type, props) {
    b.create(id, type, props);
    b.set(id, {parent: 'page'});
}
add('plain', 'text', {text: 'Plain text'});
add('big', 'text', {text: 'Big', style: {fontSize: '32px', fontWeight: 'bold', color: '#ff0000', textShadow: '1px 2px'}});
add('tall', 'span', {text: 'Tall line', style: 'line-height: 40px; color: rgb(0, 128, 0)'});
add('two', 'text', {text: 'one two three four five six seven eight nine ten eleven twelve thirteen fourteen fifteen sixteen', maxLines: 2, style: {width: '150px'}});
add('centre', 'p', {text: 'Centred', style: {width: '200px', textAlign: 'center'}});
add('indent', 'text', {text: 'Indented', style: {textIndent: '20px'}});
add('half', 'text', {text: 'Half of it', style: {width: '100px'}});
['h1', 'h2', 'h3', 'h4', 'h5', 'h6'].forEach(function (h) { add(h, h, {text: 'Heading ' + h}); });
add('lab', 'label', {text: 'Label', style: {fontSize: '12px', textAlign: 'right', width: '100px'}});

// a harmless mistake: a bad colour keeps the text readable
b.set('plain', {style: {color: 'not-a-colour'}});
b.set('plain', {text: 'Changed'});
b.listen('big', 'click', true);
function hex(id) { return (b.get(id, 'color') >>> 0).toString(16); }
console.log('get', b.get('big', 'text'), hex('big'), hex('tall'), hex('plain'), b.get('two', 'maxLines'), b.get('centre', 'textAlign'));
function __avmNotify(id, event, detail) { console.log(id, event); }
