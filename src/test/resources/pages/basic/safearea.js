// safe-area: at the top of the window it keeps its content below the status bar; an empty one takes the bar's height
var b = __avmBridge;
b.create('body', 'body', {});
b.create('page', 'view', {});
b.set('page', {parent: 'body'});
b.create('header', 'view', {style: {flexDirection: 'row', alignItems: 'flex-start'}});
b.set('header', {parent: 'page'});
b.create('top', 'safe-area', {style: {flexGrow: 1, backgroundColor: '#ff0000'}});
b.set('top', {parent: 'header'});
b.create('title', 'text', {text: 'Title'});
b.set('title', {parent: 'top'});
b.create('corner', 'safe-area', {style: {width: '30px'}});
b.set('corner', {parent: 'header'});
// lower down a safe-area keeps to its content
b.create('content', 'view', {style: {flexGrow: 1}});
b.set('content', {parent: 'page'});
b.create('bar', 'safe-area', {});
b.set('bar', {parent: 'content'});
b.create('note', 'text', {text: 'Note'});
b.set('note', {parent: 'bar'});
// a harmless mistake: an attribute safe-area does not have
b.set('top', {edges: 'sideways'});
