// Stand-in for the support library's MediaRouter (android.support.v7.media, mediarouter-v7):
// only the route of a found Cast device, by its id and name. No route is discovered here; the
// Cast companion stand-in makes one when a test adds a device.
package android.support.v7.media;

public class MediaRouter {

    public static class RouteInfo {
        private final String mId;
        private final String mName;

        /**
         * This public constructor exists only in this stub; in the support library, RouteInfo
         * objects come from MediaRouter, not from callers.
         */
        public RouteInfo(String id, String name) {
            mId = id;
            mName = name;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }
    }
}
