// Job 6: the page follows the host: visibility, evaluateScript, destroy.
var b = __avmBridge;
b.create('body', 'body', {});
b.create('v', 'view', {style: {width: '100px', height: '50px'}});
b.set('v', {parent: 'body'});
b.listen('v', 'click', true);
b.create('tick', '$timer', {delay: 50, repeat: true});
b.listen('tick', 'run', true);
b.call('tick', 'start');
var ticks = 0;
function __avmDispatch(name, params) { console.log('dispatch', name, params); }
function __avmNotify(id, event, detail) { if (id == 'tick') { ticks++; } else { console.log('event', id, event); } }
function __avmStart() { console.log('started'); }
