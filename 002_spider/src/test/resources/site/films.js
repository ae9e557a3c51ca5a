// A .js site (Rhino runs it as the QuickJS engine would): home and category from its own list.
var site = "";
var classes = [{type_id: "1", type_name: "Films"}, {type_id: "2", type_name: "Cartoons"}];
var videos = [
    {vod_id: "f1", vod_name: "Harbour Lights", type_id: "1"},
    {vod_id: "f2", vod_name: "Night Train", type_id: "1"},
    {vod_id: "c1", vod_name: "Paper Fox", type_id: "2"}
];

function init(ext) {
    site = ext;
}

function homeContent(filter) {
    return JSON.stringify({class: classes, list: videos.slice(0, 2)});
}

function categoryContent(tid, pg, filter, extend) {
    var list = videos.filter(v => v.type_id == tid);
    return JSON.stringify({page: parseInt(pg), total: list.length, list: list});
}

function proxy(params) {
    return [200, "text/plain", site + " js: " + params.name];
}
