package com.melretix.module.updater.util;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the representation of an element <resource> from the version.xml
 * or from the update.xml.
 *
 */
public class Resource
        implements UpdaterConstants, IDataResource {
    /**
    * The id of the entry.
    */
    private String href;

    /**
     * The description.
     */
    private String description;

    /**
     * The name.
     */
    private String name;

    /**
     * The location.
     */
    private String location;

    /**
     * The type.
     */
    private String type;

    /**
     * The real location on which the data should be stored.
     */
    private String realLocation;

    /**
     * The location on the host. ( works with same host )
     */
    private String patchLocation;

    /**
     * The crc of the resource file.
     */
    private long crc;

    /**
     * The size of resource (in byte)file.
     */
    private long size = -1;

    /**
     * If the entry is depended on OS flag is true, otherwise false.
     */
    private boolean osDepended;

    /**
     * If the entry is depended on platform flag is true, otherwise false.
     */
    private boolean platformDepended;

    /**
     * If the resource has patches, the patches store in the ArrayList.
     */
    private ArrayList<Patch> patches = null;

    /**
     * Constructor
     */
    public Resource() {
    }

    /**
     * Resource with only location and name
     * must be used only for a Change-entry e.g.
     *
     * @param location String
     * @param name String
     */
    public Resource(String location, String name) {
        this.location = location;
        this.name = name;
    }

    /**
     * Set href.
     * This is the id of the resource entry in the file.(xml)
     * Is used for the update information
     * @param href String
     */
    public void setHref(String href) {
        this.href = href;
    }

    public String  getHref() {
        return href;
    }

    /**
    * Sets the description (optional).
    *
    * @param description String
    */
    public void setDescription(String description) {
       this.description = description;
   }

   /**
    * Gets the description.
    *
    * @return description String
    */
   public String getDescription() {
       return description;
   }

   /**
    * Sets the name of the resource.
    *
    * @param name String
    */
   public void setName(String name) {
       this.name = name;
   }

   /**
    * Gets the name.
    *
    * @return name String
    */
   public String getName() {
       return name;
   }

   /**
    * Sets the location.It is the relative directory position in which
    * the resource should be stored.
    *
    * @param location String
    */
   public void setLocation(String location) {
       this.location = location;
   }

   /**
    * Gets the location.
    *
    * @return location String
    */
   public String getLocation() {
       return location;
   }

   /**
    * Sets the type of resource.
    *
    * @param type String
    */
   public void setType(String type) {
       this.type = type;
   }

   /**
    * Gets the type of resource.
    *
    * @return type String
    */
   public String getType() {
       return type;
   }

   /**
    * Sets the real location on the local disc.
    *
    * @param location String
    */
   public void setRealLocation(String location) {
       this.realLocation = location;
   }

   /**
    * Gets the real location on the local disc.
    *
    * @return realLocation String
    */
   public String getRealLocation() {
       return realLocation;
   }

   /**
    * Set the location on the host. ( works with same host ).
    *
    * @param patchLocation String
    */
   public void setPatchLocation(String patchLocation) {
       this.patchLocation = patchLocation;
   }

   /**
    * Get the location on the host. ( works with same host ).
    *
    * @return patchLocation String
    */
   public String getPatchLocation() {
       return patchLocation;
   }

   /**
    * Set the size.
    *
    * @param size long
    */
   public void setSize(long size) {
       this.size = size;
   }

   /**
    * Get the size.
    *
    * @return long
    */
   public long getSize() {
       return size;
   }

   /**
    * Set the crc.
    *
    * @param crc long
    */
   public void setCRC(long crc) {
       this.crc = crc;
   }

   /**
    * Get the crc.
    *
    * @return long
    */
   public long getCRC() {
       return crc;
   }

   /**
    * Sets the patches.
    *
    * @param patches ArrayList<Patch>
    */
   public void setPatches(ArrayList<Patch>patches) {
       this.patches = patches;
   }

   /**
    * If patches has the resource return the Patch-Array.
    *
    * @return ArrayList<Patch>
    */
   public ArrayList<Patch> getPatches() {
       return this.patches;
   }

   /**
    * Set the flag for OS-dependence
    *
    * @param osDepended boolean
    */
   public void setOsDepended(boolean osDepended) {
       this.osDepended = osDepended;
   }

   /**
    * Check the flag for OS-dependence.
    *
    * @return boolean
    */
   public boolean isOsDepended() {
       return osDepended;
   }

   /**
    * Set the flag for platform-dependence.
    *
    * @param platformDepended boolean
    */
   public void setPlatformDepended(boolean platformDepended) {
       this.platformDepended = platformDepended;
   }

   /**
    * Check the flag for platform-dependence.
    *
    * @return boolean
    */
   public boolean isPlatformDepended() {
       return platformDepended;
   }

   /**
    * Get the full path ../location/.../name
    *
    * @return String
    */
   public String getFullLocationPath() {
       StringBuilder sb = new StringBuilder();
       sb.append(ATHomeDirHelper.getWorkDirectory()).append("/");
       sb.append(location).append("/").append(name);
       return sb.toString();
   }

   /**
    * Get the path of the second level directory.
    *
    * @return String
    */
   public String getSecondLevelPath() {
       StringBuilder sb = new StringBuilder();
       sb.append(ATHomeDirHelper.getBackupDirectory()).append("/");
       sb.append(location.replaceFirst(SECOND_LEVEL, LIB)).append("/");
       sb.append(name);
       return sb.toString();
   }

   /**
    * Get the path of the backup directory.
    *
    * @return String
    */
   public String getFullBackupPath() {
       StringBuilder sb = new StringBuilder();
       sb.append(ATHomeDirHelper.getBackupDirectory()).append(location)
               .append("/");
       sb.append(name);
       return sb.toString();
   }

   /**
    * Get the path of the update directory.
    *
    * @return String
    */
   public String getFullUpdatePath() {
       StringBuilder sb = new StringBuilder();
       sb.append(ATHomeDirHelper.getUpdateDirectory()).append(location)
               .append("/");
       sb.append(name);
       return sb.toString();
   }

    /**
     * Get the install path of the resource.
     *
     * @return String
     */
    public String getInstallPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(location).append("/");
        sb.append(name);
        return sb.toString();
    }

    /**
     * Reads the resource elements below the parent, keyed by href.
     * Resources for another OS or platform are left out.
     *
     * @param parent Element
     * @return Hashtable<String, Resource>
     */
    public static Hashtable<String, Resource> getResources(Element parent) {
        Hashtable<String, Resource> resources = new Hashtable<String, Resource>();
        if (parent != null) {
            NodeList nl = parent.getElementsByTagName(RESOURCE);
            for (int i = 0; i < nl.getLength(); i++) {
                Element element = (Element) nl.item(i);
                String os = element.getAttribute(OS);
                String platform = element.getAttribute(PLATFORM);
                if ((os.length() != 0 && !OS_NAME_LOWER_CASE.startsWith(os.toLowerCase()))
                        || (platform.length() != 0 && !OS_ARCH_LOWER_CASE.startsWith(platform.toLowerCase()))) {
                    continue;
                }
                Resource resource = new Resource();
                readAttributes(resource, element);
                resource.setHref(element.getAttribute(HREF));
                resource.setLocation(element.getAttribute(LOCATION));
                resource.setType(element.getAttribute(TYPE));
                resource.setOsDepended(os.length() != 0);
                resource.setPlatformDepended(platform.length() != 0);
                NodeList patchNodes = element.getElementsByTagName(PATCH);
                if (patchNodes.getLength() > 0) {
                    ArrayList<Patch> patches = new ArrayList<Patch>();
                    for (int j = 0; j < patchNodes.getLength(); j++) {
                        Element patchElement = (Element) patchNodes.item(j);
                        Patch patch = new Patch();
                        readAttributes(patch, patchElement);
                        patch.setPatchName(patch.getName());
                        patch.setLocation(resource.getLocation());
                        patch.setSCRC(Long.parseLong(patchElement.getAttribute(SCRC)));
                        patch.setSSize(Long.parseLong(patchElement.getAttribute(SSIZE)));
                        patches.add(patch);
                    }
                    resource.setPatches(patches);
                }
                resources.put(resource.getHref(), resource);
            }
        }
        return resources;
    }

    /**
     * Reads name, crc and size of a resource element.
     */
    static void readAttributes(Resource resource, Element element) {
        resource.setName(element.getAttribute(NAME));
        String crc = element.getAttribute(CRC);
        String size = element.getAttribute(SIZE);
        resource.setCRC(crc.length() == 0 ? 0 : Long.parseLong(crc));
        resource.setSize(size.length() == 0 ? -1 : Long.parseLong(size));
    }

   public String toString() {
       StringBuilder sb = new StringBuilder();
       sb.append("href=").append(href).append("\n");
       sb.append("description=").append(description).append("\n");
       sb.append("name=").append(name).append("\n");
       sb.append("location=").append(location).append("\n");
       sb.append("type=").append(type).append("\n");
       sb.append("realLocation=").append(realLocation).append("\n");
       sb.append("patchLocation=").append(patchLocation).append("\n");
       sb.append("crc=").append(crc).append("\n");
       sb.append("size=").append(size).append("\n");
       sb.append("isOsDepended=").append(osDepended).append("\n");
       sb.append("isPlatformDepended=").append(platformDepended).append("\n");
       if ( patches != null ) {
           sb.append("patches=").append("\n");
           for ( int i = 0; i < patches.size(); i++ ) {
               sb.append(patches.get(i));
               if ( i < patches.size() ) {
                   sb.append("\n");
               }
           }
       }
       sb.append("getFullLocationPath=").append(getFullLocationPath())
               .append("\n");
       sb.append("getSecondLevelPath=").append(getSecondLevelPath())
               .append("\n");
       sb.append("getFullBackupPath=").append(getFullBackupPath())
               .append("\n");
       sb.append("getFullUpdatePath=").append(getFullUpdatePath())
               .append("\n");
       sb.append("getInstallPath=").append(getInstallPath());
       return sb.toString();
   }
}
