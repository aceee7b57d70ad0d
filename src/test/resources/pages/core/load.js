// Job 7: load a second script; a $timer.
var b = __avmBridge;
var r = b.load('second.js');
console.log('load', JSON.stringify(r), typeof second);
var m = b.load('second.js', 'conf.json', 'root');
console.log('module', JSON.stringify(m));
console.log('missing', JSON.stringify(b.load('nothere.js')));
b.create('t', '$timer', {delay: 100, repeat: true});
var n = 0;
function __avmNotify(id, event, detail) { n++; console.log('timer', id, event, n); if (n == 3) b.call('t', 'cancel'); }
b.listen('t', 'run', true);
b.call('t', 'start');
