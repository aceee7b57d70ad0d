// Job 3: a click and touches on a view, a change on a checkbox; an unlistened view sends nothing.
var b = __avmBridge;
b.create('body', 'body', {});
b.create('root', 'view', {style: {flexDirection: 'column'}});
b.set('root', {parent: 'body'});
b.create('btn', 'view', {style: {width: '100px', height: '50px'}});
b.set('btn', {parent: 'root'});
b.create('quiet', 'view', {style: {width: '100px', height: '50px'}});
b.set('quiet', {parent: 'root'});
b.create('box', 'checkbox', {});
b.set('box', {parent: 'root'});
b.listen('btn', 'click', true);
b.listen('btn', 'touchstart', true);
b.listen('btn', 'touchend', true);
b.listen('box', 'change', true);
b.listen('nobody', 'click', true);
function __avmNotify(id, event, detail) { console.log('event', id, event, JSON.stringify(detail.detail)); }
