// Style shorthands on real views: margin, border, flex, transform, position, display, visibility.
var b = __avmBridge;
b.create('body', 'body', {});
b.create('row', 'view', {style: 'flex-direction: row; height: 100px; border: 5px solid red; padding: 0 10px'});
b.set('row', {parent: 'body'});
b.create('grow', 'view', {style: 'flex: 1; margin: 10px 20px 0'});
b.set('grow', {parent: 'row'});
b.create('fixed', 'view', {style: 'flex: 0 0 50px; transform: translate(10px, 20px)'});
b.set('fixed', {parent: 'row'});
b.create('abs', 'view', {style: 'position: absolute; left: 30px; top: 40px; width: 20px; height: 20px; opacity: 0.5'});
b.set('abs', {parent: 'row'});
b.create('none', 'view', {style: 'display: none; width: 30px'});
b.set('none', {parent: 'row'});
b.create('hid', 'view', {style: 'visibility: hidden; width: 30px; background: #ff0 url(x.png); box-shadow: 2px 2px red; border-radius: 4px'});
b.set('hid', {parent: 'row'});
b.create('bad', 'view', {style: 'width: 40px; background-color: notacolor; margin: 1px 2px 3px 4px 5px'});
b.set('bad', {parent: 'row'});
