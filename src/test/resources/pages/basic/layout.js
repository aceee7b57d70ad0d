// body, view, div: nesting and flex layout
var b = __avmBridge;
b.create('body', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column', padding: '10px'}});
b.set('page', {parent: 'body'});

// a row: justify space-between, align center, three boxes of different heights
b.create('row', 'div', {style: 'flex-direction: row; justify-content: space-between; align-items: center; height: 60px; background-color: #eeeeee'});
b.set('row', {parent: 'page'});
['a', 'b', 'c'].forEach(function (n, i) {
    b.create(n, 'view', {style: {width: '50px', height: (20 + i * 10) + 'px', backgroundColor: '#ff0000'}});
    b.set(n, {parent: 'row'});
});

// a row: a fixed box and one that grows, with margins
b.create('row2', 'view', {style: {flexDirection: 'row', marginTop: '10px', height: '40px'}});
b.set('row2', {parent: 'page'});
b.create('fixed', 'view', {style: {width: '80px', margin: '5px'}});
b.set('fixed', {parent: 'row2'});
b.create('grow', 'div', {style: {flexGrow: 1, margin: '5px', backgroundColor: 'blue'}});
b.set('grow', {parent: 'row2'});

// a column centred on both axes, and an absolutely placed box
b.create('col', 'view', {style: {flexDirection: 'column', justifyContent: 'center', alignItems: 'center', height: '100px', marginTop: '10px'}});
b.set('col', {parent: 'page'});
b.create('mid', 'view', {style: {width: '40px', height: '20px'}});
b.set('mid', {parent: 'col'});
b.create('abs', 'view', {style: {position: 'absolute', left: '5px', top: '7px', width: '30px', height: '30px'}});
b.set('abs', {parent: 'col'});
// inserted before 'mid' by index
b.create('first', 'view', {style: {width: '60px', height: '10px'}});
b.set('first', {parent: 'col', index: 0});

// harmless mistakes: an unknown justify value and a bad colour
b.set('grow', {style: {justifyContent: 'middle', backgroundColor: '#zzzzzz'}});

// generic attributes: data-* comes back with events, a hidden view keeps its place, a disabled one is not clicked
b.set('grow', {'data-name': 'grower', 'data-count': 2});
b.set('c', {hidden: true});
b.set('b', {disabled: true});
b.listen('grow', 'click', true);
b.listen('b', 'click', true);
b.listen('a', 'touchstart', true);
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
