/*
 * Holds one category's id, name and image path, set through setters and read by name and image.
 * Equality and hash cover all three fields together.
 */
package com.obvora.youwillfounder;

import java.util.Objects;

/**
 * One main category or sub-category. Two entries with the same id, name and image are equal, so a
 * HashSet keeps only one of them.
 */
public class CategoryDetail {

    String category_id;
    String category_name;
    String category_image;

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof CategoryDetail)) {
            return false;
        }
        CategoryDetail other = (CategoryDetail) o;
        // Objects.equals treats two null fields as equal, so entries that both lack the same field
        // still match.
        return Objects.equals(category_id, other.category_id)
                && Objects.equals(category_name, other.category_name)
                && Objects.equals(category_image, other.category_image);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, which keeps equal objects on equal hashes.
        // The fields are mutable, so an entry must not change while it sits in a hash set.
        return Objects.hash(category_id, category_name, category_image);
    }
}
