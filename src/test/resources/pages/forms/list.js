var b = __avmBridge;
b.create('b', 'body', {});
b.create('v', 'view', {style: {flexDirection: 'column'}});
b.set('v', {parent: 'b'});
b.create('lv', 'list-view', {'cell-type-key': 'kind', style: {height: '300px'}});
b.set('lv', {parent: 'v'});
b.create('h', 'list-header', {style: {height: '30px'}});
b.set('h', {parent: 'lv'});
b.create('ht', 'text', {text: 'Fruits'});
b.set('ht', {parent: 'h'});
function cell(id, type, height, color) {
  b.create(id, 'cell', {});
  b.set(id, {parent: 'lv', elements: {type: 'cell', id: id, attributes: {type: type, style: {height: height, flexDirection: 'row'}},
    children: [{type: 'text', id: id + 'Name', attributes: {text: '$bind.name', style: {color: color}}},
               {type: 'text', id: id + 'Price', attributes: {text: '$bind.price'}}]}});
}
cell('plain', 'plain', '40px', '#000000');
cell('sale', 'sale', '50px', '#ff0000');
b.create('f', 'list-footer', {style: {height: '30px'}});
b.set('f', {parent: 'lv'});
b.create('ft', 'text', {text: 'The end'});
b.set('ft', {parent: 'f'});
b.listen('lv', 'itemclick', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
b.call('lv', 'load', {data: [{kind: 'plain', name: 'Apple', price: 3}, {kind: 'sale', name: 'Pear', price: 2}, {kind: 'plain', name: 'Plum', price: 5}]});
