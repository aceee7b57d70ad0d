var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column'}});
b.set('v', {parent: 'b'});
b.create('cv', 'scroll-view', {'scroll-y': true, style: {height: '200px'}});
b.set('cv', {parent: 'v'});
for (var j = 0; j < 6; j++) {
  b.create('item' + j, 'text', {text: 'Item ' + j, style: {height: '50px'}});
  b.set('item' + j, {parent: 'cv'});
}
b.create('f', 'refresh', {type: 'footer', threshold: 60, style: {height: '60px'}});
b.set('f', {parent: 'cv'});
b.create('ft', 'text', {text: 'Pull up'});
b.set('ft', {parent: 'f'});
['statechange', 'pulling'].forEach(function (e) { b.listen('f', e, true); });
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
