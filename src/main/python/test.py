"""Link finder run by the app through Chaquopy: main(url) fetches the page and answers the JSON
that ResponseRunnable reads: title, thumbnailUrl and the SD, HD and audio links with their sizes,
taken from the page's media tags. "None" stands for a missing value."""
import json
import re
import urllib.request
from html.parser import HTMLParser
from urllib.parse import urljoin


class MediaParser(HTMLParser):
    def __init__(self):
        super().__init__()
        self.meta = {}
        self.title = None
        self.in_title = False
        self.media = None
        self.videos = []
        self.audios = []
        self.poster = None

    def handle_starttag(self, tag, attrs):
        a = dict(attrs)
        if tag == "meta" and a.get("content"):
            self.meta.setdefault(a.get("property") or a.get("name"), a["content"])
        elif tag == "title":
            self.in_title = True
        elif tag in ("video", "audio"):
            self.media = tag
            self.poster = self.poster or a.get("poster")
            self.add(tag, a)
        elif tag == "source" and self.media:
            self.add(self.media, a)

    def add(self, kind, a):
        if a.get("src"):
            (self.videos if kind == "video" else self.audios).append((height(a), a["src"]))

    def handle_endtag(self, tag):
        if tag == "title":
            self.in_title = False
        elif tag == self.media:
            self.media = None

    def handle_data(self, data):
        if self.in_title and data.strip():
            self.title = data.strip()


def height(a):
    for key in ("res", "size", "data-res", "height", "label"):
        m = re.search(r"\d+", a.get(key) or "")
        if m:
            return int(m.group())
    return 0


def fetch(url, method="GET"):
    opener = urllib.request.build_opener(urllib.request.ProxyHandler({}))
    return opener.open(urllib.request.Request(url, method=method), timeout=30)


def size_of(url):
    try:
        with fetch(url, "HEAD") as r:
            return int(r.headers.get("Content-Length") or 0)
    except Exception:
        return 0


def main(url):
    with fetch(url) as r:
        page = r.read().decode("utf-8", "replace")
    p = MediaParser()
    p.feed(page)
    videos = sorted(p.videos, key=lambda v: -v[0])
    if not videos and (p.meta.get("og:video:url") or p.meta.get("og:video")):
        videos = [(0, p.meta.get("og:video:url") or p.meta.get("og:video"))]
    audio = p.audios[0][1] if p.audios else p.meta.get("og:audio")
    hd = sd = None
    if len(videos) > 1:
        hd, sd = videos[0][1], videos[-1][1]
    elif videos:
        if 0 < videos[0][0] < 720:
            sd = videos[0][1]
        else:
            hd = videos[0][1]
    links = {}
    for name, link in (("sd", sd), ("hd", hd), ("audio", audio)):
        link = urljoin(url, link) if link else None
        size = size_of(link) if link else 0
        links[name + "_url"] = link or "None"
        links[name + "_size_mbs"] = "%.2f" % (size / 1048576.0) if size else "None"
        links[name + "_size_bytes"] = str(size) if size else "None"
    thumb = p.meta.get("og:image") or p.poster
    return json.dumps({
        "title": p.meta.get("og:title") or p.title or "None",
        "thumbnailUrl": urljoin(url, thumb) if thumb else "None",
        "links": links,
    })
