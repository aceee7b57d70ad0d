var second = 'here';
console.log('second runs');
if (typeof module != 'undefined') { module.exports = {name: 'second', conf: configFile}; }
