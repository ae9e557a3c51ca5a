# A .py site (Jython runs it as the Python engine would): home and category from its own list.
import json

site = ""
classes = [{"type_id": "1", "type_name": "Talks"}, {"type_id": "2", "type_name": "Music"}]
shows = [
    {"vod_id": "t1", "vod_name": "Morning Talk", "type_id": "1"},
    {"vod_id": "m1", "vod_name": "Jazz Hour", "type_id": "2"},
    {"vod_id": "m2", "vod_name": "Folk Songs", "type_id": "2"},
]


def reply(value):
    return json.dumps(value, sort_keys=True, separators=(",", ":"))


def init(ext):
    global site
    site = ext


def homeContent(filter):
    return reply({"class": classes, "list": shows[:1]})


def categoryContent(tid, pg, filter, extend):
    found = [show for show in shows if show["type_id"] == tid]
    return reply({"page": int(pg), "total": len(found), "list": found})


def proxy(params):
    return [200, "text/plain", site + " py: " + params["name"]]
