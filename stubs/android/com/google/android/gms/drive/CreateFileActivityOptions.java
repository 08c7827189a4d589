// Stand-in for the Google Drive Android API (com.google.android.gms:play-services-drive, not served):
// what the "save to Drive" picker starts with.
package com.google.android.gms.drive;

public final class CreateFileActivityOptions {
    private final MetadataChangeSet metadata;
    private final DriveContents contents;

    /**
     * Both values are only stored; nothing reads them back.
     */
    private CreateFileActivityOptions(MetadataChangeSet metadata, DriveContents contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    public static class Builder {
        private MetadataChangeSet metadata;
        private DriveContents contents;

        public Builder setInitialMetadata(MetadataChangeSet metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setInitialDriveContents(DriveContents contents) {
            this.contents = contents;
            return this;
        }

        public CreateFileActivityOptions build() {
            return new CreateFileActivityOptions(metadata, contents);
        }
    }
}
