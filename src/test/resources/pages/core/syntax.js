// A page with a syntax error: reported to the host, nothing of it runs.
console.log('before');
var = 1;
