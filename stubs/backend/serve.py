# A stand-in for the catalogue backend: serves this folder (apps.json and images/) on localhost,
# over plain HTTP on 18080 for backend_url and over HTTPS on 18443 for the images, with the
# self-signed certificate cert.pem and its key key.pem.
import functools
import http.server
import os
import ssl
import threading

here = os.path.dirname(os.path.abspath(__file__))
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=here)

secure = http.server.ThreadingHTTPServer(("127.0.0.1", 18443), handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(os.path.join(here, "cert.pem"), os.path.join(here, "key.pem"))
secure.socket = context.wrap_socket(secure.socket, server_side=True)
threading.Thread(target=secure.serve_forever, daemon=True).start()

http.server.ThreadingHTTPServer(("127.0.0.1", 18080), handler).serve_forever()
