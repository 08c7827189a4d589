// Stand-in for com.microsoft.graph.extensions.GraphServiceClient of the MS Graph SDK for Android 1.x
// (not served), with the request builders the app chains (nested here; the SDK has them as
// IUserRequestBuilder, IDriveRequestBuilder, IDriveItemRequestBuilder, ...). The signed-in user's
// drive is the local folder MSAAuthAndroidAdapter.driveRoot(); an item's id is its path below that
// folder ("" for the root). Requests run at once and answer on the calling thread.
package com.microsoft.graph.extensions;

import com.microsoft.graph.authentication.MSAAuthAndroidAdapter;
import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.core.ClientException;
import com.microsoft.graph.core.DefaultClientConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GraphServiceClient {
    private final DefaultClientConfig config;

    private GraphServiceClient(DefaultClientConfig config) {
        this.config = config;
    }

    public UserRequestBuilder getMe() {
        return new UserRequestBuilder();
    }

    public static class Builder {
        private DefaultClientConfig config;

        public Builder fromConfig(DefaultClientConfig config) {
            this.config = config;
            return this;
        }

        public GraphServiceClient buildClient() {
            return new GraphServiceClient(config);
        }
    }

    public class UserRequestBuilder {
        public DriveRequestBuilder getDrive() {
            return new DriveRequestBuilder();
        }
    }

    public class DriveRequestBuilder {
        public DriveItemRequestBuilder getRoot() {
            return new DriveItemRequestBuilder("");
        }

        public DriveItemRequestBuilder getItems(String id) {
            return new DriveItemRequestBuilder(id);
        }
    }

    public class DriveItemRequestBuilder {
        private final String id;

        DriveItemRequestBuilder(String id) {
            this.id = id;
        }

        public DriveItemRequestBuilder getItemWithPath(String path) {
            return new DriveItemRequestBuilder(id.isEmpty() ? path : id + "/" + path);
        }

        public DriveItemCollectionRequestBuilder getChildren() {
            return new DriveItemCollectionRequestBuilder(id);
        }

        public DriveItemStreamRequestBuilder getContent() {
            return new DriveItemStreamRequestBuilder(id);
        }
    }

    public class DriveItemCollectionRequestBuilder implements IDriveItemCollectionRequestBuilder {
        private final String id;

        DriveItemCollectionRequestBuilder(String id) {
            this.id = id;
        }

        @Override
        public DriveItemCollectionRequest buildRequest() {
            return new DriveItemCollectionRequest(id);
        }
    }

    public class DriveItemStreamRequestBuilder {
        private final String id;

        DriveItemStreamRequestBuilder(String id) {
            this.id = id;
        }

        public DriveItemStreamRequest buildRequest() {
            return new DriveItemStreamRequest(id);
        }
    }

    /** A folder's children: get lists them, post creates a child folder. */
    public class DriveItemCollectionRequest {
        private final String id;

        DriveItemCollectionRequest(String id) {
            this.id = id;
        }

        public void get(ICallback<IDriveItemCollectionPage> callback) {
            java.io.File folder = signedInFile(id, callback);
            if (folder == null) return;
            java.io.File[] children = folder.listFiles();
            if (children == null) {
                callback.failure(new ClientException("itemNotFound", null));
                return;
            }
            Arrays.sort(children);
            final List<DriveItem> items = new ArrayList<>();
            for (java.io.File child : children) {
                items.add(toItem(id.isEmpty() ? child.getName() : id + "/" + child.getName(), child));
            }
            callback.success(new IDriveItemCollectionPage() {
                @Override
                public List<DriveItem> getCurrentPage() {
                    return Collections.unmodifiableList(items);
                }

                @Override
                public IDriveItemCollectionRequestBuilder getNextPage() {
                    return null;
                }
            });
        }

        public void post(DriveItem newItem, ICallback<DriveItem> callback) {
            java.io.File folder = signedInFile(id, callback);
            if (folder == null) return;
            String childId = id.isEmpty() ? newItem.name : id + "/" + newItem.name;
            java.io.File child = new java.io.File(folder, newItem.name);
            if (newItem.folder == null || !(child.isDirectory() || child.mkdirs())) {
                callback.failure(new ClientException("invalidRequest", null));
                return;
            }
            callback.success(toItem(childId, child));
        }
    }

    /** A file's content: get reads it, put writes it (creating the file). */
    public class DriveItemStreamRequest {
        private final String id;

        DriveItemStreamRequest(String id) {
            this.id = id;
        }

        public void get(ICallback<InputStream> callback) {
            java.io.File file = signedInFile(id, callback);
            if (file == null) return;
            try {
                callback.success(new FileInputStream(file));
            } catch (IOException e) {
                callback.failure(new ClientException("itemNotFound", e));
            }
        }

        public void put(byte[] content, ICallback<DriveItem> callback) {
            java.io.File file = signedInFile(id, callback);
            if (file == null) return;
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            } catch (IOException e) {
                callback.failure(new ClientException("generalException", e));
                return;
            }
            callback.success(toItem(id, file));
        }
    }

    /** The local file of the item, or null after failing the callback when nobody is signed in. */
    private java.io.File signedInFile(String id, ICallback<?> callback) {
        MSAAuthAndroidAdapter auth = config == null ? null : config.getAuthenticationProvider();
        java.io.File root = MSAAuthAndroidAdapter.driveRoot();
        if (auth == null || !auth.isLoggedIn() || root == null) {
            callback.failure(new ClientException("Unable to login with MSA", null));
            return null;
        }
        return id.isEmpty() ? root : new java.io.File(root, id);
    }

    private static DriveItem toItem(String id, java.io.File file) {
        DriveItem item = new DriveItem();
        item.id = id;
        item.name = file.getName();
        if (file.isDirectory()) {
            item.folder = new Object();
        } else {
            item.file = new File();
            // The type is only guessed from the name's extension by the JDK, so an extension it
            // does not know leaves mimeType null, whereas the OneDrive service reports a MIME type
            // for a file.
            item.file.mimeType = URLConnection.guessContentTypeFromName(file.getName());
        }
        return item;
    }
}
