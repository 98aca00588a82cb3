// Tells the viewer (window._adobedps_native_overlay) about the touches the page's own handlers
// took, so that the page keeps the gesture. Listeners on window run after the page's.
(function () {
    if (window._adobedps_event_bridge) {
        return;
    }
    window._adobedps_event_bridge = true;
    function report(event) {
        if (event.defaultPrevented) {
            window._adobedps_native_overlay.onTouchHandled(event.type);
        }
    }
    window.addEventListener('touchstart', report, false);
    window.addEventListener('touchend', report, false);
})();
