// Links and window.open that would open a new window open in this one.
(function () {
    window.open = function (url) {
        window.location.href = url;
        return window;
    };
    document.addEventListener('click', function (event) {
        for (var node = event.target; node; node = node.parentNode) {
            if (node.tagName === 'A') {
                node.target = '_self';
                return;
            }
        }
    }, true);
})();
