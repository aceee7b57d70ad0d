// Job 4: console.* reaches the host's console.
console.log('plain', 1, true);
console.info('info', {a: 1});
console.warn('careful');
console.error('broken', [1, 2]);
console.debug('debug');
