// Job 1: a body with nested views and texts, laid out by flex.
var b = __avmBridge;
b.create('body', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column', padding: '10px'}});
b.set('page', {parent: 'body'});
b.create('head', 'view', {style: {flexDirection: 'row', height: '40px', justifyContent: 'space-between'}});
b.set('head', {parent: 'page'});
b.create('title', 'text', {text: 'Title', style: {width: '100px'}});
b.set('title', {parent: 'head'});
b.create('more', 'text', {text: 'More'});
b.set('more', {parent: 'head'});
b.create('main', 'view', {style: {flex: 1, marginTop: '5px'}});
b.set('main', {parent: 'page'});
b.create('line', 'text', {text: 'Body text'});
b.set('line', {parent: 'main'});
