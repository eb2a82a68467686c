// Stand-in for the weather service behind R.string.service_weather_base (see README).
// Run: java stubs/weather/WeatherServer.java DATA_DIR
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WeatherServer {

    static final int PORT = 8089;

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/weather/", exchange -> {
            // location=NAME names NAME.json; lat=LAT&lon=LON names LAT,LON.json
            String query = String.valueOf(exchange.getRequestURI().getRawQuery());
            String place = query.startsWith("location=") ? URLDecoder.decode(query.substring(9), "UTF-8")
                    : query.replace("lat=", "").replace("&lon=", ",");
            Path file = data.resolve(exchange.getRequestURI().getPath().substring("/weather/".length())).resolve(place + ".json");
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
