var b = __avmBridge;
var runs = {once: 0, every: 0, bad: 0};
b.create('once', '$timer', {delay: 300});
b.create('every', '$timer', {delay: 200, repeat: true});
b.create('bad', '$timer', {delay: 'soon'});
b.listen('once', 'run', true);
b.listen('every', 'run', true);
b.listen('bad', 'run', true);
function __avmNotify(id, event, detail) { runs[id]++; console.log(id, event, runs[id], JSON.stringify(detail)); }
b.call('once', 'start', {});
b.call('every', 'start', {});
b.call('bad', 'start', {});
