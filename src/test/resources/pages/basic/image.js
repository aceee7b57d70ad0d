// image, img: a local file, mode, load and error events (a missing file)
var b = __avmBridge;
b.create('body', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'row', flexWrap: 'wrap', alignItems: 'flex-start'}});
b.set('page', {parent: 'body'});
function add(id, type, props) {
    b.create(id, type, props);
    b.listen(id, 'load', true);
    b.listen(id, 'error', true);
    b.set(id, {parent: 'page'});
}
add('natural', 'image', {src: 'img/stripes.png'});
add('fill', 'image', {src: 'img/stripes.png', mode: 'scaleToFill', style: {width: '80px', height: '20px'}});
add('fit', 'img', {src: 'img/stripes.png', mode: 'aspectFit', style: {width: '60px', height: '60px'}});
add('wide', 'image', {src: 'img/stripes.png', mode: 'widthFix', style: {width: '100px'}});
// crops: a window of the image, placed by the mode
add('left', 'image', {src: 'img/stripes.png', mode: 'left', style: {width: '20px', height: '20px'}});
add('right', 'image', {src: 'img/stripes.png', mode: 'right', style: {width: '20px', height: '20px'}});
add('top', 'image', {src: 'img/stripes.png', mode: 'top', style: {width: '80px', height: '20px'}});
add('center', 'image', {src: 'img/stripes.png', mode: 'center', style: {width: '80px', height: '20px'}});
// a missing file and an unknown mode
add('missing', 'image', {src: 'img/none.png', style: {width: '30px', height: '30px'}});
b.set('natural', {mode: 'sideways'});
console.log('modes', b.get('fill', 'mode'), b.get('fit', 'mode'), b.get('left', 'mode'), b.get('natural', 'mode'), b.get('natural', 'src'));
b.set('natural', {mode: 'none'});
console.log('mode', b.get('natural', 'mode'));
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
