// Stand-in map pages' shared geometry (legacy_map/maps.html and map/maps.html): no map renderer,
// only the Web Mercator placement of the page's own globals map, center and zoom.

// Web Mercator: world pixel coordinates at the current zoom.
function worldSize() { return 256 * Math.pow(2, zoom); }
function project(lat, lng) {
  var sin = Math.sin(lat * Math.PI / 180);
  return {x: (lng + 180) / 360 * worldSize(),
          y: (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize()};
}
function unproject(x, y) {
  var n = Math.PI - 2 * Math.PI * y / worldSize();
  return {lat: 180 / Math.PI * Math.atan(0.5 * (Math.exp(n) - Math.exp(-n))), lng: x / worldSize() * 360 - 180};
}
function width() { return map.clientWidth || window.innerWidth || 1; }
function height() { return map.clientHeight || window.innerHeight || 1; }
function clampZoom(z) { return Math.max(1, Math.min(20, Math.round(z))); }

// Centres the box between the two corners at the largest zoom at which it fits the page.
function fitBox(lat1, lng1, lat2, lng2) {
  zoom = 20;
  var a = project(lat1, lng1);
  var b = project(lat2, lng2);
  var fit = Math.min(width() / Math.max(Math.abs(b.x - a.x), 1e-9), height() / Math.max(Math.abs(a.y - b.y), 1e-9));
  zoom = clampZoom(Math.floor(20 + Math.log(fit) / Math.LN2));
  center = unproject((a.x + b.x) / 2 * Math.pow(2, zoom - 20), (a.y + b.y) / 2 * Math.pow(2, zoom - 20));
}
