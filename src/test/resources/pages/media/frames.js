var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('f', 'frame', {style: {height: '100px'}, name: 'news', url: 'news.html', bounces: false, progress: {type: 'page'}, overScrollMode: 'sideways'});
b.set('f', {parent: 'page'});
b.create('g', 'frame-group', {style: {height: '200px'}, name: 'tabs', index: 0, scrollEnabled: true, preload: 1});
b.set('g', {parent: 'page'});
b.listen('g', 'change', true);
b.call('g', 'load', {frames: [{name: 'first', url: 'first.html'}, {name: 'second', url: 'second.html'}]});
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
