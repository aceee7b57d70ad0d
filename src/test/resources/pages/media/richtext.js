var b = __avmBridge;
b.create('b', 'body', {});
b.create('page', 'view', {style: {flexDirection: 'column'}});
b.set('page', {parent: 'b'});
b.create('r', 'rich-text', {style: {width: '300px'}, nodes: '<p>Read <a href="https://example.com/more">more</a> here</p><img src="dot.png"><img src="missing.png"><style>p {color: red}</style>'});
b.set('r', {parent: 'page'});
function __avmNotify(id, event, detail) { console.log(id, event, JSON.stringify(detail)); }
