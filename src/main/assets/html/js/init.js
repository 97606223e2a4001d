// A tap on a picture of the word page opens it full screen through the page bridge OK.
document.addEventListener('click', function (event) {
    if (event.target.tagName === 'IMG') {
        OK.CallImage(event.target.getAttribute('src'));
    }
});
