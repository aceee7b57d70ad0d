var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column'}});
b.set('v', {parent: 'b'});
b.create('sv', 'scroll-view', {'scroll-y': true, 'refresher-threshold': 80, 'refresher-enabled': true, 'refresher-background': '#eeeeee', style: {height: '200px'}});
b.set('sv', {parent: 'v'});
for (var i = 0; i < 6; i++) {
  b.create('row' + i, 'text', {text: 'Row ' + i, style: {height: '50px'}});
  b.set('row' + i, {parent: 'sv'});
}
b.create('cv', 'scroll-view', {'scroll-y': true, style: {height: '200px'}});
b.set('cv', {parent: 'v'});
b.create('r', 'refresh', {type: 'header', threshold: 60, state: 'sleeping', style: {height: '60px'}});
b.set('r', {parent: 'cv'});
b.create('rt', 'text', {text: 'Pull me'});
b.set('rt', {parent: 'r'});
for (var j = 0; j < 6; j++) {
  b.create('item' + j, 'text', {text: 'Item ' + j, style: {height: '50px'}});
  b.set('item' + j, {parent: 'cv'});
}
['refresherrefresh', 'refresherrestore'].forEach(function (e) { b.listen('sv', e, true); });
['statechange', 'pulling'].forEach(function (e) { b.listen('r', e, true); });
function __avmNotify(id, event, detail) {
  console.log(id, event, JSON.stringify(detail));
  if (event == 'statechange') b.set(id, {state: detail.detail.state});
}
