// Job 5: host calls, with nested arguments; a module that does not exist.
console.log('A', Xo5j.A(3));
console.log('G', Xo5j.G(7, {n: 1, f: 2.5, s: 'x', b: true, list: [1, 'two', {deep: [3]}], obj: {k: null}}));
console.log('ES', Xo5j.ES('mKepler', 'version'));
console.log('require', Xo5j.require('mKepler'));
console.log('isLogin', Xo5j.E('mKepler', 'isLogin', {}));
console.log('require', Xo5j.require('DynamicShortcutsKTModule'));
console.log('test', Xo5j.E('DynamicShortcutsKTModule', 'test', {msg: 'hi'}));
console.log('unknown', Xo5j.require('noSuchModule'));
