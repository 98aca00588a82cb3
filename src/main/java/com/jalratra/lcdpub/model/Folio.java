/*
 * Holds a folio's persisted fields along with its articles and parts, which live only in memory.
 * setArticles sorts the articles by index and ties each one to the folio's modification key, so
 * whoever holds the folio's key can change the parts as well. updateWith checks that key before it
 * copies a descriptor's non-null fields. persist writes the folio and then each part to the table
 * for its type.
 */
package com.jalratra.lcdpub.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jalratra.lcdpub.model.vo.FolioDescriptor;
import com.jalratra.lcdpub.persistence.Persistable;
import com.jalratra.lcdpub.persistence.PersistenceManager;
import com.jalratra.lcdpub.utils.ModificationKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A folio: an issue made of articles. It is entitled once it has an entitlement type.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl implements Persistable {
    /**
     * This field is static, so every folio shares it, and getDao needs it injected before any
     * call.
     */
    @Inject
    static PersistenceManager _persistenceManager;

    @DatabaseField
    protected String id;
    @DatabaseField
    protected String title;
    @DatabaseField
    protected boolean isRightBinding;
    @DatabaseField
    protected String productId;
    @DatabaseField
    protected String issueId;
    @DatabaseField
    protected String price;
    /**
     * Stays null until updateWith copies in a non-null value; isEntitled looks only at whether it
     * is present.
     */
    @DatabaseField
    protected String entitlementType;
    /**
     * Stored as a serialized object, so ScrollPosition must be Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    protected ScrollPosition scrollPosition = ScrollPosition.BEGINNING;

    /**
     * This is not a database field; LibraryModel fills it through setArticles after each load.
     */
    private List<Article> _articles = new ArrayList<Article>();
    /**
     * Keyed by local storage id in insertion order, so persist writes the parts in the order they
     * were added. setArticles replaces entries that have the same id and never removes any.
     */
    private final Map<String, FolioPart> _partsMap = new LinkedHashMap<String, FolioPart>();

    /**
     * OrmLite uses this to build folios from rows; such a folio has no articles until setArticles
     * runs.
     */
    Folio() {}

    public Folio(String id, String title, boolean isRightBinding, String productId, String issueId,
                 String price, String localRoot) {
        // The folio id also serves as the local storage id, which is the table's primary key.
        super(id, localRoot);
        this.id = id;
        this.title = title;
        this.isRightBinding = isRightBinding;
        this.productId = productId;
        this.issueId = issueId;
        this.price = price;
    }

    public static Dao<Folio, String> getDao() throws SQLException {
        return _persistenceManager.getDao(Folio.class);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRightBinding() {
        return isRightBinding;
    }

    public String getProductId() {
        return productId;
    }

    public String getIssueId() {
        return issueId;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Any non-null entitlement type counts as entitled, whatever its value.
     */
    public boolean isEntitled() {
        return entitlementType != null;
    }

    public ScrollPosition getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(ScrollPosition scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * The articles, by index.
     */
    public List<Article> getArticles() {
        // Returns the list itself rather than a copy, so a caller's edits skip the sorting and the
        // parts map.
        return _articles;
    }

    /**
     * Every part by its local storage id.
     */
    public Map<String, FolioPart> getPartsMap() {
        return _partsMap;
    }

    /**
     * Makes these the folio's articles, ordered by index; they change with the folio's key.
     */
    public void setArticles(List<Article> articles) {
        // Copies the list so the sort below does not reorder the caller's list.
        _articles = new ArrayList<Article>(articles);
        Collections.sort(_articles, new Comparator<Article>() {
            @Override
            public int compare(Article first, Article second) {
                // The subtraction sorts in ascending order. For example, indexes 3 and 1 give 2,
                // which is positive, so the article at index 1 comes first; the stable sort keeps
                // equal indexes in their input order.
                return first.getIndex() - second.getIndex();
            }
        });
        for (Article article : _articles) {
            // Once the key is shared, the folio's key passes each article's checkKey.
            article.useKeyOf(this);
            // The storage id is folioId.articleId, so article a1 of folio f1 goes in as f1.a1.
            _partsMap.put(article.getLocalStorageId(), article);
        }
    }

    public void updateWith(ModificationKey key, FolioDescriptor descriptor) {
        // Throws IllegalArgumentException unless the key is the one
        // setCurrentStateChangingOperation handed out.
        checkKey(key);
        // A null field in the descriptor keeps the current value, so an update never clears the id
        // or the entitlement type.
        if (descriptor.id != null) {
            id = descriptor.id;
        }
        if (descriptor.entitlementType != null) {
            entitlementType = descriptor.entitlementType;
        }
    }

    /**
     * Creates or updates the folio and its parts.
     */
    @Override
    public void persist() throws SQLException {
        // The folio row goes first, and each part then goes to its own table.
        getDao().createOrUpdate(this);
        for (FolioPart part : _partsMap.values()) {
            if (part instanceof Article) {
                Article.getDao().createOrUpdate((Article) part);
            } else {
                // Every part that is not an article must be an OtherFolioPart, or this cast
                // throws.
                OtherFolioPart.getDao().createOrUpdate((OtherFolioPart) part);
            }
        }
    }
}
