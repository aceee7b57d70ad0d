// What the tree cannot show: colours, borders, radii, shadows, rotation, opacity, text. One row per group.
var b = __avmBridge;
b.create('body', 'body', {});
b.create('col', 'view', {style: 'flex-direction: column; padding: 10px'});
b.set('col', {parent: 'body'});
function box(id, style) {
    b.create(id, 'view', {style: 'width: 40px; height: 20px; margin-bottom: 10px; ' + style});
    b.set(id, {parent: 'col'});
}
box('color', 'background-color: #f00');
box('shorthand', 'background: rgb(0, 0, 255) no-repeat');
box('gradient', 'background-image: linear-gradient(to right, #f00, #00f)');
box('border', 'background: white; border: 4px solid lime');
box('round', 'background: red; border-radius: 10px');
box('shadow', 'background: white; box-shadow: 6px 6px blue');
box('turn', 'background: black; transform: rotate(90deg)');
box('half', 'background: black; opacity: 0.5');
box('bad', 'background-color: #12; width: 10px');
b.create('label', 'text', {text: 'Red', style: 'color: rgba(255, 0, 0, 0.5); font-size: 20px; font-weight: bold'});
b.set('label', {parent: 'col'});
// below the label: styles the test changes after the first layout, and a border on two sides only with round corners
box('unborder', 'background: red; border: 4px solid lime');
box('unround', 'background: red; border-radius: 10px');
box('grow', 'background: red; border-radius: 50%');
box('edges', 'background: lime; border-top: 6px solid red; border-bottom: 6px solid blue; border-radius: 10px');
