var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('v', 'video', {style: {height: '180px'}, src: 'clip.mp4', controls: true, muted: true, playbackRate: 'fast'});
b.set('v', {parent: 'page'});
['play', 'pause', 'ended', 'timeupdate', 'waiting', 'error', 'loadedmetadata'].forEach(function (e) { b.listen('v', e, true); });
function state() { return ['state', 'speed', 'duration', 'currentTime'].map(function (k) { return k + '=' + b.get('v', k); }).join(' '); }
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail), state()); }
console.log(state());
